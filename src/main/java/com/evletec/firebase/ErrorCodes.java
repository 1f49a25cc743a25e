/*
 * Error codes placed in error responses. getName returns the string actually sent, which for
 * FB_AUTH_001 is FB_AUTH_01, so listeners must match that text.
 */
package com.evletec.firebase;

public enum ErrorCodes {

    COMMON_001("COMMON_001"),
    FB_AUTH_001("FB_AUTH_01"),
    QUERY_001("QUERY_001"),
    READ_DATA_001("READ_DATA_001"),
    SET_VALUE_001("SET_VALUE_001"),
    REMOVE_VALUE_001("REMOVE_VALUE_001"),
    UPDATE_CHILDREN_001("UPDATE_CHILDREN_001");

    private String name;

    ErrorCodes(String name){
        this.name = name;
    }

    public String getName(){
        return name;
    }

}
