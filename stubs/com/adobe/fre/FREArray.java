// Stand-in for the Adobe AIR runtime's ActionScript array wrapper.
package com.adobe.fre;

public class FREArray extends FREObject {

    private final FREObject[] elements;

    private FREArray(int length) {
        super(null);
        elements = new FREObject[length];
    }

    public static FREArray newArray(int length) {
        return new FREArray(length);
    }

    /**
     * No checked exceptions are declared here, unlike the AIR runtime's setObjectAt.
     */
    public void setObjectAt(long index, FREObject object) {
        elements[(int) index] = object;
    }

    public long getLength() throws FREInvalidObjectException, FREWrongThreadException {
        return elements.length;
    }

    public FREObject getObjectAt(long index) throws FREInvalidObjectException, FRETypeMismatchException, FREWrongThreadException {
        return elements[(int) index];
    }
}
