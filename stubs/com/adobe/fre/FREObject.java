// Stand-in for the Adobe AIR runtime's ActionScript value wrapper: holds a String, int, double or
// boolean, and a getter for another type throws FRETypeMismatchException as the runtime does.
package com.adobe.fre;

public class FREObject {

    private final Object value;

    FREObject(Object value) {
        this.value = value;
    }

    /**
     * None of the factories here declares an exception, whereas the AIR runtime's newObject
     * methods declare FREWrongThreadException.
     */
    public static FREObject newObject(String value) {
        return new FREObject(value);
    }

    public static FREObject newObject(int value) {
        return new FREObject(value);
    }

    public static FREObject newObject(double value) {
        return new FREObject(value);
    }

    public static FREObject newObject(boolean value) {
        return new FREObject(value);
    }

    public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
        return as(String.class);
    }

    public int getAsInt() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
        return as(Integer.class);
    }

    public double getAsDouble() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
        return as(Double.class);
    }

    public boolean getAsBool() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
        return as(Boolean.class);
    }

    private <T> T as(Class<T> type) throws FRETypeMismatchException {
        if (!type.isInstance(value)) {
            throw new FRETypeMismatchException("Expected " + type.getSimpleName() + " but the object holds "
                    + (value == null ? "null" : value.getClass().getSimpleName()));
        }
        return type.cast(value);
    }
}
