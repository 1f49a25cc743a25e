/*
 * Prints the fixed string "63" to standard output and does nothing else.
 */
package air.com.evletec.meln2;

public class GetVersionCode 
{
	public static void main(String[] args)
	{
		System.out.println( "63" );
	}
}
