/*
 * Represents an array type whose component is any reflective Type, such as a type variable or
 * parameterized type. It stores a non-null component, returns it unchanged, and builds its text
 * from the component's name plus a fixed suffix. Equality and hashing depend only on the component
 * type.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public class GenericArrayTypeImpl
    implements GenericArrayType {
    
    // INSTANCE VARIABLES

    private final Type componentType;
    
    // CONSTRUCTOR(S)

    public GenericArrayTypeImpl (Type pComponentType) {
        
        // This is checked only when assertions are enabled; otherwise a null is stored and equals
        // or hashCode would throw later.
        assert pComponentType != null;
        componentType = pComponentType;
    }

    private static final String  arraySuffix;
    // the suffix literal is stored XOR-scrambled
    static{char[] A = "".toCharArray();
	int c = 0;
	// Each character is XORed with 0x67 combined with a key picked by its position modulo 7, and
	// the result is interned.
	if (A.length > 0) do {
		int k;
		switch (c % 7) {
			case 0: k = 127; break;
			case 1: k = 32; break;
			case 2: k = 87; break;
			case 3: k = 89; break;
			case 4: k = 18; break;
			case 5: k = 112; break;
			default: k = 36; break;
		}
		A[c] ^= (char) (0x67 ^ k);
		c++;
	} while (c < A.length);
	arraySuffix = (new String(A)).intern();}

    public Type getGenericComponentType() {        
        return componentType;
    }
    
    // HELPER OPERATIONS

    public String toString ()
    {
        Type type = getGenericComponentType ();
        StringBuilder lRet = new StringBuilder ();
        // Classes print their binary name via getName; other types use their own toString.
        if (type instanceof Class<?>)
        {
            lRet.append (((Class < ? >)type).getName ());
        }
        else
        {
            lRet.append (type.toString ());
        }
        lRet.append (arraySuffix);
        return lRet.toString ();
    }

    public boolean equals (Object o) {
        if (o instanceof GenericArrayType) {
            GenericArrayType that = (GenericArrayType)o;            
            return this.componentType.equals (that.getGenericComponentType ());
        }else {
            return false;
        }
    }

    public int hashCode () {
        return componentType.hashCode ();
    }
}
