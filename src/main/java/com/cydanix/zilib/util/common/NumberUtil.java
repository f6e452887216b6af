/*
 * Finds the largest or smallest of float or int values. The String overloads parse each entry to
 * float before handing off to the float versions, and every method rejects an empty argument list.
 */
package com.cydanix.zilib.util.common;

/**
 * Description: 一些常用的数学方法
 *
 */

public class NumberUtil {
	/**
	 * 找到最大值
	 */
	public static float findMaxFloat(String... numberStrs) {
		if (numberStrs.length == 0)
			throw new IllegalArgumentException("numberStrs array is empty");
		float[] numbers = new float[numberStrs.length];
		for (int i = 0; i < numbers.length; i++)
			numbers[i] = Float.valueOf(numberStrs[i]);
		return findMax(numbers);
	}

	/**
	 * 找到最小值
	 */
	public static float findMinFloat(String... numberStrs) {
		if (numberStrs.length == 0)
			throw new IllegalArgumentException("numberStrs array is empty");
		float[] numbers = new float[numberStrs.length];
		for (int i = 0; i < numbers.length; i++) {
			try {
				numbers[i] = Float.valueOf(numberStrs[i]);
			} catch (Exception e) {
				numbers[i] = 0;// 字符串解析失败时按0处理
			}
		}
		return findMin(numbers);
	}

	/**
	 * 找出比较的最大值
	 */
	public static float findMax(float... numbers) {
		if (numbers.length == 0)
			throw new IllegalArgumentException("Numbers array is empty");
		float result = numbers[0];
		for (float number : numbers) {
			// Float.compare ranks NaN above every number, so a single NaN anywhere makes NaN the
			// result. It also ranks 0.0 above -0.0.
			if (Float.compare(result, number) < 0)
				result = number;
		}
		return result;
	}

	/**
	 * 数组中最小值
	 */
	public static float findMin(float... numbers) {
		if (numbers.length == 0)
			throw new IllegalArgumentException("Numbers array is empty");
		float result = numbers[0];
		for (float number : numbers) {
			// With NaN ranked highest, findMin(NaN, 2f) starts with NaN and then takes 2f, since
			// compare(NaN, 2f) > 0. NaN comes back only when every entry is NaN.
			if (Float.compare(result, number) > 0)
				result = number;
		}
		return result;
	}

	/**
	 * 找出比较的最大值
	 */
	public static int findMax(int... numbers) {
		if (numbers.length == 0)
			throw new IllegalArgumentException("Numbers array is empty");
		int result = numbers[0];
		for (int number : numbers) {
			if (result < number)
				result = number;
		}
		return result;
	}

}
