/*
 * Carries a network or server failure as an exception, built either from a server Response model
 * or from a message plus a numeric type; the subscribers below create it and hand it to their
 * callbacks.
 */
package com.cydanix.zilib.http;

public class NetError extends Exception {
    public static final int CODE_PARSE = 2001;
    public static final int CODE_CONNECT_FAIL = 2002;
    public static final int CODE_EMPTY_DATA = 1;
    public static final int CODE_NO_DATA = 2003;
    public static final int CODE_OTHER = 2004;
    public static final int CODE_PARAM_ERROR = -1;
    public static final int TokenError = 10;
    /**
     * Stays CODE_CONNECT_FAIL when built from a model, because only the message constructor sets
     * the type.
     */
    private int type = CODE_CONNECT_FAIL;

    public static final int CODE_REPEAT = -2;

    private Response model;
    private Throwable exception;
    private String code;

    public void setCode(String code) {
        this.code = code;
    }

    public <T extends Response> NetError(T model){
        this.model = model;
        this.code = model.getCode();
    }
    public NetError(String detailMessage, int type) {
        super(detailMessage);
        this.type = type;
    }

    @Override
    public String getMessage() {
        // Message precedence is the model's message, then the wrapped exception's, then the
        // constructor message.
        if(model != null && model.getMsg() != null){
            return model.getMsg();
        }

        if(exception != null){
            return exception.getMessage();
        }

        return super.getMessage();
    }

    public int getType() {
        return type;
    }

    public String getCode() {
        // Falls back to the message text when no string code was set, as with an error built only
        // from a message and type.
        if(code == null){
            return getLocalizedMessage();
        }

        return code;
    }
    public Response getModel(){
        return model;
    }

    public void setModel(Response r){
        this.model = r;
    }

    @Override
    public String toString() {
        return getMessage();
    }
}
