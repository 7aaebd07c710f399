package collection;

import java.util.Map;

/**
 * An entry of a linked map: its key and value and the links to the entries before and after it.
 * The map's entries are not changed through an iterator, so setValue throws.
 */
public class Node implements Map.Entry {
	public final Object key;
	public final Object value;
	/**
	 * Links kept by the owning map; the entry itself never reads them.
	 */
	public Node next, prev;

	public Node( Object key, Object value ) {
		this.key = key;
		this.value = value;
	}

	@Override
	public Object getKey() {
		return key;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public Object setValue( Object value ) {
		throw new UnsupportedOperationException( "An entry modification is not supported" );
	}

	/**
	 * Follows the Map.Entry contract: key and value are compared by equals, and null matches only
	 * null, so entries of other Map.Entry types can compare equal.
	 */
	@Override
	public boolean equals( Object obj ) {
		if( !( obj instanceof Map.Entry ) ) {
			return false;
		}
		Map.Entry entry = (Map.Entry) obj;
		return ( key == null ? entry.getKey() == null : key.equals( entry.getKey() ) )
				&& ( value == null ? entry.getValue() == null : value.equals( entry.getValue() ) );
	}

	/**
	 * XOR of the key and value hashes, as Map.Entry requires; a null part counts as 0.
	 */
	@Override
	public int hashCode() {
		return ( key == null ? 0 : key.hashCode() ) ^ ( value == null ? 0 : value.hashCode() );
	}
}
