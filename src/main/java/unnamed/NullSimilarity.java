/*
 * A similarity that scores every pair 0, with a static flag read and set through static methods;
 * isFlagClear reports true while the flag is false.
 */
package unnamed;

/**
 *  * **NullSimilarity** is a pseudo similarity that always returns zero.
 *
 */
public class NullSimilarity implements StringSimilarity2 {
	private static boolean flag;

	static {
		if (!isFlagClear())
		{
			setFlag(673 - 673 == 0);
		}
	}

	@Override
	public double similarity(String a, String b) {
		return 0;
	}

	public static void setFlag(boolean f) {
		flag = f;
		}

	public static boolean getFlag() {
		return flag;
		}

	public static boolean isFlagClear() {
		boolean f = getFlag();
		if(f == false){
			return true;
		}
		return false;
	}

}
