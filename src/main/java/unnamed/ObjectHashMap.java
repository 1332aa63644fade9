/*
 * Maps non-null keys to non-null values with separate chaining. Each table slot holds a singly
 * linked chain of entries, and each entry keeps its key's hashCode so rehash can move it without
 * calling hashCode again. put checks the fill percentage against loadFactor before it inserts, and
 * grows the table through rehash when needed; get, keys and values walk the same chains. Indexes
 * come from a bit mask when the table length is a power of two and from a remainder otherwise, and
 * rehash keeps whichever form the constructor chose.
 */
package unnamed;

public class ObjectHashMap {

	Entry[] table;
	int size;
	/**
	 * A percentage, not a fraction: 75 lets more than 75 entries per 100 slots build up before the
	 * table grows.
	 */
	private final int loadFactor;
	private final boolean powerOfTwo;

	public ObjectHashMap() {
		this(16, 75);
	}

	public ObjectHashMap(int initialCapacity, int loadFactor) {
		if (initialCapacity <= 0)
			throw new IllegalArgumentException();

		// Scales the capacity so that many entries fit under the load factor. With the defaults,
		// 16*100/75 gives 21 slots; 21 is below the 32 that n reaches, so powerOfTwo is false and
		// indexes use remainders.
		initialCapacity = (initialCapacity * 100 / loadFactor);

		int n = 1;
		while (initialCapacity > n)
			n <<= 1;

		this.powerOfTwo = (n == initialCapacity);
		this.table = new Entry[initialCapacity];
		this.loadFactor = loadFactor;
	}

	public Object put(Object key, Object value) {
		if (key == null || value == null)
			throw new IllegalArgumentException(
					"HashMap cannot accept null key [" + key + "] or value ["
							+ value + "].");

		// Growth is checked before the new entry is counted, even when the key only replaces a
		// value. With 21 slots at 75, size 15 gives 71 and size 16 gives 76, so the seventeenth
		// put first rehashes to 41 slots.
		if (this.size * 100 / this.table.length > this.loadFactor)
			this.rehash();

		int hashCode = key.hashCode();
		int index;

		if (powerOfTwo) {
			// Clearing the sign bit keeps the index non-negative for negative hash codes.
			index = (hashCode & 0x7FFFFFFF) & (this.table.length - 1);
		} else {
			index = (hashCode & 0x7FFFFFFF) % this.table.length;
		}

		Entry entry = this.table[index];
		if (entry == null) {
			entry = new Entry(hashCode, key, value);
			this.table[index] = entry;
			this.size++;
			return null;
		}
		

		Entry previous;
		do {
			if (entry.key.equals(key)) {
				Object old = entry.value;
				entry.value = value;
				return old;
			}
			previous = entry;
			entry = entry.next;
		} while (entry != null);

		previous.next = new Entry(hashCode, key, value);
		this.size++;
		return null;
	}

	public Object get(Object key) {
		if (key == null)
			throw new IllegalArgumentException();

		int index;
		if (powerOfTwo) {
			index = (key.hashCode() & 0x7FFFFFFF) & (this.table.length - 1);
		} else {
			index = (key.hashCode() & 0x7FFFFFFF) % this.table.length;
		}

		Entry entry = this.table[index];

		if (entry == null) {
			return null;
		} else {
			do {
				if (entry.key.equals(key)) {
					return entry.value;
				}
				entry = entry.next;
			} while (entry != null);
		}

		return null;
	}

	public void clear() {
		int i = 0;
		while (i < this.table.length) {
			this.table[i] = null;
			i++;
		}
		this.size = 0;
	}

	public Object[] values() {
		return this.values(new Object[this.size]);
	}

	/**
	 * Writes from index 0, in slot order and then chain order. The array needs at least size
	 * slots, or the loop throws ArrayIndexOutOfBoundsException.
	 */
	public Object[] values(Object[] outValues) {
		int outIndex = 0;
		for (int i = 0; i < this.table.length; i++) {
			Entry entry = this.table[i];
			while (entry != null) {
				outValues[outIndex] = entry.value;
				outIndex++;
				entry = entry.next;
			}
		}

		return outValues;
	}

	public Object[] keys() {
		return this.keys(new Object[this.size]);
	}

	public Object[] keys(Object[] outKeys) {
		int outIndex = 0;
		for (int i = 0; i < this.table.length; i++) {
			Entry entry = this.table[i];
			while (entry != null) {
				outKeys[outIndex] = entry.key;
				outIndex++;
				entry = entry.next;
			}
		}

		return outKeys;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer(this.size * 23);

		sb.append(super.toString()).append("{\n");
		Object[] values = this.values();
		for (int i = 0; i < values.length; i++) {
			sb.append(values[i]);
			sb.append('\n');
		}
		sb.append('}');

		return sb.toString();
	}

	private void rehash() {
		int n;
		if (powerOfTwo) {
			n = (this.table.length << 1);
		} else {
			n = (this.table.length << 1) - 1;
		}

		Entry[] newTable = new Entry[n];

		int index;
		Entry previous;
		Entry nextEntry;
		for (int i = 0; i < this.table.length; i++) {
			Entry entry = this.table[i];
			while (entry != null) {
				if (powerOfTwo) {
					index = (entry.hash & 0x7FFFFFFF) & (n - 1);
				} else {
					index = (entry.hash & 0x7FFFFFFF) % n;
				}

				previous = newTable[index];
				if (previous == null) {
					newTable[index] = entry;
				} else {
					do {
						if (previous.next == null) {
							previous.next = entry;
							break;
						}
						previous = previous.next;
					} while (true);
				}

				// next is read only after the entry is linked into newTable, then cleared so the
				// moved entry ends its new chain.
				nextEntry = entry.next;
				entry.next = null;
				entry = nextEntry;
			}
		}

		this.table = newTable;
	}
}
