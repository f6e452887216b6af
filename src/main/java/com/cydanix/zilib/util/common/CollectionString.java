/*
 * Turns a Map, a Collection, an object array or an int array into a multi-line debug string. The
 * string has a header with the runtime class name (or Array) and the size, one bracketed line per
 * element or key-value entry, and a closing line. Null and empty inputs return fixed messages
 * instead. Every converter is static synchronized, so they all share the class lock and run one at
 * a time, and main only prints sample output.
 */
package com.cydanix.zilib.util.common;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 将Collection相关类(Collection, Set,Map,Array等,包括所有的子类)<BR>
 * 转化成方便阅读的字符串<BR>
 */
public class CollectionString {

    /**
     * This message is returned as the whole result, not appended, when the input reference is
     * null.
     */
    private static final String MSG_NULL = "Collection/Array/Map is null";
    private static final String MSG_EMPTY = "Collection/Array/Map is empty";

    public CollectionString() {
        super();
    }

    /**
     * This is a demo driver. HashMap and HashSet iterate in no fixed order, so those lines may
     * print in any order, while the int array prints four [0] lines.
     */
    public static void main(String[] args) {
        Map map = new HashMap();
        map.put("key1", "value1");
        map.put("key2", "value2");
        map.put("key3", "value3");
        String s = CollectionString.convertToString(map);
        System.out.println(s);
        List list = new LinkedList();
        list.add("s1");
        list.add("s2");
        list.add("s3");
        list.add("s4");
        s = CollectionString.convertToString(list);
        System.out.println(s);
        Set set = new HashSet();
        set.add("s1");
        set.add("s2");
        set.add("s3");
        s = CollectionString.convertToString(set);
        System.out.println(s);
        int[] arr1 = new int[4];
        s = CollectionString.convertToString(arr1);
        System.out.println(s);
    }

    /**
     * Each entry becomes [key,value]. The closing line joins the class name and end with no space,
     * giving for example java.util.HashMapend.
     */
    public static synchronized <K, V> String convertToString(Map<K, V> coll) {
        StringBuffer stringBuffer = new StringBuffer();
        if (coll == null) {
            return MSG_NULL;
        }
        if (coll.isEmpty()) {
            return MSG_EMPTY;
        }
        // The Set and Iterator are raw types, so each entry is cast back to Map.Entry inside the
        // loop.
        Set set = coll.entrySet();
        Iterator it = set.iterator();
        stringBuffer.append(coll.getClass().getName());
        stringBuffer.append("  size:");
        stringBuffer.append(coll.size());
        stringBuffer.append("\n");

        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            stringBuffer.append("[");
            stringBuffer.append(entry.getKey());
            stringBuffer.append(",");
            stringBuffer.append(entry.getValue());
            stringBuffer.append("]");
            stringBuffer.append("\n");
        }
        stringBuffer.append(coll.getClass().getName()).append("end");
        return stringBuffer.toString();
    }

    /**
     * For a LinkedList holding s1 and s2, this yields four lines: java.util.LinkedList  size:2,
     * then [s1], then [s2], then java.util.LinkedList    end.
     */
    public static synchronized <E> String convertToString(Collection<E> coll) {
        StringBuffer stringBuffer = new StringBuffer();
        if (coll == null) {
            return MSG_NULL;
        }
        if (coll.isEmpty()) {
            return MSG_EMPTY;
        }
        Iterator<E> it = coll.iterator();
        stringBuffer.append(coll.getClass().getName());
        stringBuffer.append("  size:");
        stringBuffer.append(coll.size());
        stringBuffer.append("\n");
        while (it.hasNext()) {
            E obj = it.next();
            stringBuffer.append("[");
            // A null element prints as [null], because StringBuffer.append(Object) writes the text
            // null.
            stringBuffer.append(obj);
            stringBuffer.append("]");
            stringBuffer.append("\n");
        }
        stringBuffer.append(coll.getClass().getName()).append("    end");
        return stringBuffer.toString();
    }

    /**
     * This covers arrays of reference types only. A primitive array such as int[] cannot bind to
     * E[], hence the separate int[] overload below.
     */
    public static synchronized <E> String convertToString(E[] arr) {
        StringBuffer stringBuffer = new StringBuffer();
        if (arr == null) {
            return MSG_NULL;
        }
        if (arr.length == 0) {
            return MSG_EMPTY;
        }
        // The header and footer use the fixed word Array rather than the runtime class name used
        // for collections.
        stringBuffer.append("Array size:");
        stringBuffer.append(arr.length);
        stringBuffer.append("\n");
        for (E obj : arr) {
            stringBuffer.append("[");
            stringBuffer.append(obj);
            stringBuffer.append("]");
            stringBuffer.append("\n");
        }
        stringBuffer.append("Array     end");
        return stringBuffer.toString();
    }

    /**
     * This uses the same layout as the object-array version, so new int[4] gives a size:4 header
     * and four [0] lines.
     */
    public static synchronized String convertToString(int[] arr) {
        StringBuffer stringBuffer = new StringBuffer();
        if (arr == null) {
            return MSG_NULL;
        }
        if (arr.length == 0) {
            return MSG_EMPTY;
        }
        stringBuffer.append("Array size:");
        stringBuffer.append(arr.length);
        stringBuffer.append("\n");
        for (int obj : arr) {
            stringBuffer.append("[");
            stringBuffer.append(obj);
            stringBuffer.append("]");
            stringBuffer.append("\n");
        }
        stringBuffer.append("Array     end");
        return stringBuffer.toString();
    }
}
