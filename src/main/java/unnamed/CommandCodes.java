/*
 * Holds numeric command codes as public static short fields, each set to the number in its own
 * name. The fields are not final, so any class can reassign them at run time, and readers then see
 * the new value.
 */
package unnamed;

public class CommandCodes
{
	public static short	code201	=	201;
	public static short	code202	=	202;
	public static short	code203	=	203;

	public static short	code301	=	301;
	public static short	code302	=	302;
	public static short	code303	=	303;
	public static short	code304	=	304;
	public static short	code305	=	305;
	public static short	code321	=	321;
	public static short	code322	=	322;
	public static short	code323	=	323;
	public static short	code333	=	333;
	public static short	code334	=	334;
	public static short	code335	=	335;
	public static short code338	=	338;
	public static short code339	=	339;
	public static short	code265 =	265;
	public static short	code268	=	268;
	public static short code365	= 365;
	public static short code366	= 366;
}
