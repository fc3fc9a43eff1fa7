/*
 * Holds one saved string value together with its key and save time.
 */
package unnamed;

public class StoredValue {
    /**
     * 存储所用到的key
     */
    public String key;

    /**
     * value
     */
    public String value;

    /**
     * value保存时的时间
     */
    public long savedAt;
}
