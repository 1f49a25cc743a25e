// Stand-in for the Adobe AIR runtime's extension interface (the host program that loads this extension).
package com.adobe.fre;

public interface FREExtension {

    void initialize();

    FREContext createContext(String contextType);

    void dispose();
}
