/*
 * Estimates an object's memory footprint in bytes by reflection. A class's size is summed from its
 * instance fields across the superclass chain and cached per class. estimateSize(Object) adds 8
 * bytes plus the contents of byte arrays, buffers, character sequences and iterables. Every result
 * is rounded up to a multiple of 8.
 */
package com.alibaba.wsf.client.android.cache;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class DefaultObjectSizeEstimator {

	private final ConcurrentMap<Class<?>, Integer> class2size = new ConcurrentHashMap<Class<?>, Integer>();

	DefaultObjectSizeEstimator() {
		class2size.put(boolean.class, 4);
		class2size.put(byte.class, 1);
		class2size.put(char.class, 2);
		class2size.put(int.class, 4);
		class2size.put(short.class, 2);
		class2size.put(long.class, 8);
		class2size.put(float.class, 4);
		class2size.put(double.class, 8);
		class2size.put(void.class, 0);
	}

	/**
	 * Rounds up to the next multiple of 8, e.g. 13 becomes 16 and 16 stays 16.
	 */
	private static int align(int size) {
		int mod = size % 8;
		if (mod != 0) {
			size += 8 - mod;
		}
		return size;
	}

	/**
	 * Primitive sizes seeded in the constructor and previously computed classes come straight from
	 * class2size. A non-primitive field adds the whole recursive estimate of its type, not a
	 * reference size.
	 */
	private int estimateSize(Class<?> clazz, Set<Class<?>> visitedClasses) {
		Integer objectSize = class2size.get(clazz);
		if (objectSize != null) {
			return objectSize;
		}

		// guard against cycles between field types
		if (visitedClasses != null) {
			if (visitedClasses.contains(clazz)) {
				return 0;
			}
		} else {
			visitedClasses = new HashSet<Class<?>>();
		}

		visitedClasses.add(clazz);

		// Starts from an 8-byte header; e.g. a class declaring one int and one long, with no
		// inherited fields, gives 8+4+8=20, aligned to 24.
		objectSize = 8;
		Class<?> superClass = clazz;
		while (superClass != null) {
			Field[] fields = superClass.getDeclaredFields();
			for (Field f : fields) {
				if ((f.getModifiers() & Modifier.STATIC) != 0) {
					// Ignore static fields.
					continue;
				}

				objectSize += estimateSize(f.getType(), visitedClasses);
			}
			superClass = superClass.getSuperclass();
		}

		// Removed after the walk so a type reached again through a different field is still
		// counted.
		visitedClasses.remove(clazz);

		objectSize = align(objectSize);
		// putIfAbsent keeps the first stored value when threads race on the same class.
		class2size.putIfAbsent(clazz, objectSize);
		return objectSize;
	}

	public static final DefaultObjectSizeEstimator getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Null counts as 8 bytes. Iterable elements are estimated recursively with this method, so
	 * each element adds its own aligned size.
	 */
	public int estimateSize(Object o) {
		if (o == null) {
			return 8;
		}

		int objectSize = 0;

		objectSize += estimateSize(o.getClass(), null);
		objectSize += 8;

		// Consider variable-length data types.
		if (o instanceof byte[]) {
			byte[] a = (byte[]) o;
			objectSize += a.length;
		} else if (o instanceof ByteBuffer) {
			ByteBuffer b = (ByteBuffer) o;
			objectSize += b.remaining();
		} else if (o instanceof CharSequence) {
			CharSequence s = (CharSequence) o;
			// Two bytes per char: a 5-character string adds 10.
			objectSize += s.length() << 1;
		} else if (o instanceof Iterable) {
			Iterable<?> i = (Iterable<?>) o;
			for (Object e : i) {
				objectSize += estimateSize(e);
			}
		}

		return align(objectSize);
	}
}
