package unnamed;

/**
 * Mutable 4x4 float matrix applied to column vectors. Callers' matrices are changed in place, and
 * the float-array forms use column-major order (index = column * 4 + row).
 */
public class Matrix4
{
	/** The values of this matrix, stored column by column (mRC is row R, column C). */
	public float m00, m10, m20, m30;
	
	public float m01, m11, m21, m31;
	
	public float m02, m12, m22, m32;
	
	public float m03, m13, m23, m33;
	
	
	/**
	 * Creates a new {@code Matrix4} instance representing an identity matrix.
	 */
	public Matrix4()
	{
		// Fields default to zero, so without this call a new matrix would be all zeros, not
		// identity.
		setIdentity();
	}
	
	/**
	 * Creates a new {@code Matrix4} instance with the same values as {@code source}.
	 *
	 * @param source the source matrix
	 */
	public Matrix4(final Matrix4 source)
	{
		set(source);
	}
	
	/**
	 * Creates a new {@code Matrix4} instance with values as specified in the {@code source} array.
	 *
	 * @param source the source data
	 */
	public Matrix4(final float[] source)
	{
		set(source);
	}
	
	/**
	 * Sets this matrix to the same values as the {@code source} matrix.
	 *
	 * @param source the source matrix
	 */
	public void set(final Matrix4 source)
	{
		m00 = source.m00;
		m10 = source.m10;
		m20 = source.m20;
		m30 = source.m30;
		m01 = source.m01;
		m11 = source.m11;
		m21 = source.m21;
		m31 = source.m31;
		m02 = source.m02;
		m12 = source.m12;
		m22 = source.m22;
		m32 = source.m32;
		m03 = source.m03;
		m13 = source.m13;
		m23 = source.m23;
		m33 = source.m33;
	}
	
	/**
	 * Sets this matrix to the values as specified in the {@code source} array.
	 *
	 * @param source the source data
	 */
	public void set(final float[] source)
	{
		// Reads exactly indices 0 to 15 in column order, e.g. source[12..14] become the
		// translation m03, m13, m23. Shorter arrays throw ArrayIndexOutOfBoundsException, and
		// extra elements are ignored.
		m00 = source[0];
		m10 = source[1];
		m20 = source[2];
		m30 = source[3];
		m01 = source[4];
		m11 = source[5];
		m21 = source[6];
		m31 = source[7];
		m02 = source[8];
		m12 = source[9];
		m22 = source[10];
		m32 = source[11];
		m03 = source[12];
		m13 = source[13];
		m23 = source[14];
		m33 = source[15];
	}
	
	/**
	 * Sets the values of {@code target} matrix to the values of this matrix.
	 *
	 * @param target the matrix to receive the values of this matrix
	 */
	public void copyTo(final Matrix4 target)
	{
		target.m00 = m00;
		target.m10 = m10;
		target.m20 = m20;
		target.m30 = m30;
		target.m01 = m01;
		target.m11 = m11;
		target.m21 = m21;
		target.m31 = m31;
		target.m02 = m02;
		target.m12 = m12;
		target.m22 = m22;
		target.m32 = m32;
		target.m03 = m03;
		target.m13 = m13;
		target.m23 = m23;
		target.m33 = m33;
	}
	
	/**
	 * Sets the values of {@code target} array to the values of this matrix.
	 *
	 * @param target the array to receive the values of this matrix
	 */
	public void copyTo(final float[] target)
	{
		// Writes indices 0 to 15 in the same column order that set(float[]) reads, so the two
		// round-trip. Elements past 15 are left as they were.
		target[0] = m00;
		target[1] = m10;
		target[2] = m20;
		target[3] = m30;
		target[4] = m01;
		target[5] = m11;
		target[6] = m21;
		target[7] = m31;
		target[8] = m02;
		target[9] = m12;
		target[10] = m22;
		target[11] = m32;
		target[12] = m03;
		target[13] = m13;
		target[14] = m23;
		target[15] = m33;
	}
	
	/**
	 * Sets the values of this matrix to the identity matrix.
	 */
	public void setIdentity()
	{
		m00 = 1.0f;
		m10 = 0.0f;
		m20 = 0.0f;
		m30 = 0.0f;
		m01 = 0.0f;
		m11 = 1.0f;
		m21 = 0.0f;
		m31 = 0.0f;
		m02 = 0.0f;
		m12 = 0.0f;
		m22 = 1.0f;
		m32 = 0.0f;
		m03 = 0.0f;
		m13 = 0.0f;
		m23 = 0.0f;
		m33 = 1.0f;
	}
	
	/**
	 * Multiplies this matrix with {@code matrix}.
	 * <p>
	 * This matrix is overwritten with the result of the multiplication <code>M = M * matrix</code>
	 *
	 * @param matrix the right side of the multiplication
	 */
	public void multiply(final Matrix4 matrix)
	{
		// Snapshot this matrix's values first, because the writes below overwrite fields that
		// later entries still read. Values of matrix are read directly, so this same object is
		// multiplied by a copy of itself.
		if (matrix == this)
		{
			multiply(new Matrix4(this));
			return;
		}
		final float a00 = m00;
		final float a01 = m01;
		final float a02 = m02;
		final float a03 = m03;
		
		final float a10 = m10;
		final float a11 = m11;
		final float a12 = m12;
		final float a13 = m13;
		
		final float a20 = m20;
		final float a21 = m21;
		final float a22 = m22;
		final float a23 = m23;
		
		final float a30 = m30;
		final float a31 = m31;
		final float a32 = m32;
		final float a33 = m33;
		
		// Entry (R, C) is row R of this matrix dotted with column C of matrix.
		m00 = a00 * matrix.m00 + a01 * matrix.m10 + a02 * matrix.m20 + a03 * matrix.m30;
		m10 = a10 * matrix.m00 + a11 * matrix.m10 + a12 * matrix.m20 + a13 * matrix.m30;
		m20 = a20 * matrix.m00 + a21 * matrix.m10 + a22 * matrix.m20 + a23 * matrix.m30;
		m30 = a30 * matrix.m00 + a31 * matrix.m10 + a32 * matrix.m20 + a33 * matrix.m30;
		m01 = a00 * matrix.m01 + a01 * matrix.m11 + a02 * matrix.m21 + a03 * matrix.m31;
		m11 = a10 * matrix.m01 + a11 * matrix.m11 + a12 * matrix.m21 + a13 * matrix.m31;
		m21 = a20 * matrix.m01 + a21 * matrix.m11 + a22 * matrix.m21 + a23 * matrix.m31;
		m31 = a30 * matrix.m01 + a31 * matrix.m11 + a32 * matrix.m21 + a33 * matrix.m31;
		m02 = a00 * matrix.m02 + a01 * matrix.m12 + a02 * matrix.m22 + a03 * matrix.m32;
		m12 = a10 * matrix.m02 + a11 * matrix.m12 + a12 * matrix.m22 + a13 * matrix.m32;
		m22 = a20 * matrix.m02 + a21 * matrix.m12 + a22 * matrix.m22 + a23 * matrix.m32;
		m32 = a30 * matrix.m02 + a31 * matrix.m12 + a32 * matrix.m22 + a33 * matrix.m32;
		m03 = a00 * matrix.m03 + a01 * matrix.m13 + a02 * matrix.m23 + a03 * matrix.m33;
		m13 = a10 * matrix.m03 + a11 * matrix.m13 + a12 * matrix.m23 + a13 * matrix.m33;
		m23 = a20 * matrix.m03 + a21 * matrix.m13 + a22 * matrix.m23 + a23 * matrix.m33;
		m33 = a30 * matrix.m03 + a31 * matrix.m13 + a32 * matrix.m23 + a33 * matrix.m33;
	}
	
	/**
	 * Inverts this matrix.
	 */
	public void invert()
	{
		// setInverse writes fields before it has read all of source, so it is given a copy rather
		// than this object itself.
		setInverse(new Matrix4(this));
	}
	
	/**
	 * Sets this matrix to the inverse of the {@code source} matrix, assuming a rigid transformation.
	 *
	 * @param source the source matrix
	 */
	public void setInverse(final Matrix4 source)
	{
		// transpose rotation
		m00 = source.m00;
		// Only the upper-left 3x3 is transposed, which inverts it only when it is a pure rotation.
		m10 = source.m01;
		m20 = source.m02;
		
		m01 = source.m10;
		m11 = source.m11;
		m21 = source.m12;
		
		m02 = source.m20;
		m12 = source.m21;
		m22 = source.m22;
		
		// the translation is minus the transposed rotation times the source's translation
		m03 = -(m00 * source.m03 + m01 * source.m13 + m02 * source.m23);
		m13 = -(m10 * source.m03 + m11 * source.m13 + m12 * source.m23);
		m23 = -(m20 * source.m03 + m21 * source.m13 + m22 * source.m23);
		
		// The bottom row is copied unchanged from source.
		m30 = source.m30;
		m31 = source.m31;
		m32 = source.m32;
		m33 = source.m33;
	}
	
	/**
	 * Sets this matrix to a rotation matrix as defined by the axis angle representation of {@code axisAngle}.
	 *
	 * @param axisAngle the axis angle
	 */
	public void setFromAxisAngle(final AxisAngle axisAngle)
	{
		// Half-angle form: quaternion (axis * sin(a/2), cos(a/2)). It is unit length only if the
		// axis is. For example, angle pi about x gives (1, 0, 0, 0).
		final float sin_a = (float) Math.sin(axisAngle.angle * 0.5f);
		final float cos_a = (float) Math.cos(axisAngle.angle * 0.5f);
		
		setFromQuaternion(new Quaternion(axisAngle.x * sin_a, axisAngle.y * sin_a, axisAngle.z * sin_a, cos_a));
	}
	
	/**
	 * Sets this matrix to a rotation matrix as defined by the quaternion {@code quat}.
	 *
	 * @param quat the quaternion
	 */
	public void setFromQuaternion(final Quaternion quat)
	{
		// Doubled products, e.g. xx = 2x^2. This lets the entries below drop the factor 2.
		final float xx = quat.x * (quat.x + quat.x);
		final float yy = quat.y * (quat.y + quat.y);
		final float zz = quat.z * (quat.z + quat.z);
		final float xy = quat.x * (quat.y + quat.y);
		final float xz = quat.x * (quat.z + quat.z);
		final float yz = quat.y * (quat.z + quat.z);
		final float wx = quat.w * (quat.x + quat.x);
		final float wy = quat.w * (quat.y + quat.y);
		final float wz = quat.w * (quat.z + quat.z);
		
		// 1 - (yy + zz) equals 1 - 2(y^2 + z^2), which gives a rotation only for a unit
		// quaternion. Translation and the bottom row are reset.
		m00 = 1.0f - (yy + zz);
		m01 = xy - wz;
		m02 = xz + wy;
		m03 = 0f;
		
		m10 = xy + wz;
		m11 = 1.0f - (xx + zz);
		m12 = yz - wx;
		m13 = 0.0f;
		
		m20 = xz - wy;
		m21 = yz + wx;
		m22 = 1.0f - (xx + yy);
		m23 = 0.0f;
		
		m30 = 0.0f;
		m31 = 0.0f;
		m32 = 0.0f;
		m33 = 1.0f;
	}
	
	/**
	 * Gets the values of {@code point} transformed by this matrix.
	 *
	 * @param point the point
	 */
	public void transformPoint(final Point3 point)
	{
		// Treats point as w = 1, so the translation column is added. The bottom row is ignored and
		// there is no divide by w.
		final float x = m00 * point.x + m01 * point.y + m02 * point.z + m03;
		final float y = m10 * point.x + m11 * point.y + m12 * point.z + m13;
		final float z = m20 * point.x + m21 * point.y + m22 * point.z + m23;
		
		point.x = x;
		point.y = y;
		point.z = z;
	}
	
	/**
	 * Gets the values of {@code vector} transformed by this matrix.
	 *
	 * @param vector the vector
	 */
	public void transformVector(final Vector3 vector)
	{
		// Treats vector as w = 0, so translation does not affect directions.
		final float x = m00 * vector.x + m01 * vector.y + m02 * vector.z;
		final float y = m10 * vector.x + m11 * vector.y + m12 * vector.z;
		final float z = m20 * vector.x + m21 * vector.y + m22 * vector.z;
		
		vector.x = x;
		vector.y = y;
		vector.z = z;
	}
	
	/**
	 * Sets the translation values of this matrix. Leaves other values of this matrix untouched.
	 *
	 * @param translation the translation vector
	 */
	public void setTranslation(final Vector3 translation)
	{
		m03 = translation.x;
		m13 = translation.y;
		m23 = translation.z;
	}
	
	/**
	 * Sets the diagonal of this matrix to the uniform scaling {@code scale}. Leaves other values untouched.
	 *
	 * @param scale the scaling factor
	 */
	public void setScale(final float scale)
	{
		// Replaces the diagonal rather than multiplying it, so any rotation terms on the diagonal
		// are lost.
		m00 = scale;
		m11 = scale;
		m22 = scale;
	}
	
	/**
	 * Sets this matrix to a rotation matrix about the x-axis.
	 *
	 * @param rotation the rotation angle
	 */
	public void setRotationX(final float rotation)
	{
		final float sin_theta = (float) Math.sin(rotation);
		final float cos_theta = (float) Math.cos(rotation);
		
		// Overwrites all 16 entries, including translation. For example, rotation pi/2 gives sin 1
		// and cos 0, and transformVector maps +y to +z.
		m00 = 1f;
		m01 = 0f;
		m02 = 0f;
		m03 = 0f;
		
		m10 = 0f;
		m11 = cos_theta;
		m12 = -sin_theta;
		m13 = 0f;
		
		m20 = 0f;
		m21 = sin_theta;
		m22 = cos_theta;
		m23 = 0f;
		
		m30 = 0f;
		m31 = 0f;
		m32 = 0f;
		m33 = 1f;
	}
	
	/**
	 * Sets this matrix to a rotation matrix about the y-axis.
	 *
	 * @param rotation the rotation angle
	 */
	public void setRotationY(final float rotation)
	{
		final float sin_theta = (float) Math.sin(rotation);
		final float cos_theta = (float) Math.cos(rotation);
		
		m00 = cos_theta;
		m01 = 0.0f;
		m02 = sin_theta;
		m03 = 0.0f;
		
		m10 = 0.0f;
		m11 = 1.0f;
		m12 = 0.0f;
		m13 = 0.0f;
		
		m20 = -sin_theta;
		m21 = 0.0f;
		m22 = cos_theta;
		m23 = 0.0f;
		
		m30 = 0.0f;
		m31 = 0.0f;
		m32 = 0.0f;
		m33 = 1.0f;
	}
	
	/**
	 * Sets this matrix to a rotation matrix about the z-axis.
	 *
	 * @param rotation the rotation angle
	 */
	public void setRotationZ(final float rotation)
	{
		final float sin_gamma = (float) Math.sin(rotation);
		final float cos_gamma = (float) Math.cos(rotation);
		
		m00 = cos_gamma;
		m01 = -sin_gamma;
		m02 = 0.0f;
		m03 = 0.0f;
		
		m10 = sin_gamma;
		m11 = cos_gamma;
		m12 = 0.0f;
		m13 = 0.0f;
		
		m20 = 0.0f;
		m21 = 0.0f;
		m22 = 1.0f;
		m23 = 0.0f;
		
		m30 = 0.0f;
		m31 = 0.0f;
		m32 = 0.0f;
		m33 = 1.0f;
	}
}
