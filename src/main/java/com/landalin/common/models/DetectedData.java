package com.landalin.common.models;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The class responsible for holding data about detected targets.
 */
public class DetectedData {

    /**
     * Detected targets data holding instance.
     */
    private HashMap<String, Long> hashMap = new HashMap<>();

    /**
     * Putting new AlbumTarget data.
     *
     * @param key unique id of album targets, target id
     * @param connectionTime time of album target detection
     */
    public void put(String key, long connectionTime) {
        hashMap.put(key, connectionTime);
    }

    /**
     * Getting data time about album.
     *
     * @param key unique id of the album, used as access key.
     * @return connection time about album target
     */
    public Long get(String key) {
        // put() only accepts a long, so stored values are never null. A null result therefore
        // always means the key is absent.
        if (hashMap.containsKey(key)) return hashMap.get(key);
        return null;
    }

    /**
     * Checking if the current data set already has a connection of time to the given key.
     *
     * @param key unique id of the target, used as the access key.
     * @return true if the key is already in the data set, false otherwise.
     */
    public boolean containsKey(String key) {
        return hashMap.containsKey(key);
    }

    /**
     * Key set from the data set holder.
     *
     * @return all available keys from the data set.
     */
    public Set<String> keySet() {
        // This is a live view of the current map. A view taken before sortByValues() still points
        // at the replaced map.
        return hashMap.keySet();
    }

    /**
     * Removing data from the data set by a given key.
     *
     * @param key target id used to access data
     * @return the removed value, or null if the key was absent
     */
    public Long remove(String key) {
        return hashMap.remove(key);
    }

    /**
     * Sorting detected target data in value decreasing order.
     */
    public void sortByValues() {
        // Swaps in a LinkedHashMap so iteration follows descending time. A later put of a new key
        // goes to the end, so order holds only until the next insert.
        hashMap = sort();
    }

    /**
     * Sorting detected target data in value decreasing order.
     *
     * @return sorted detected target data
     */
    private HashMap<String, Long> sort() {
        List<Map.Entry<String, Long>> list = new LinkedList<>(hashMap.entrySet());
        // Sorts ascending, then reverses to get descending; equal values end up in reversed
        // relative order. Example: {a=5, b=9, c=7} gives b, c, a.
        Collections.sort(list, (o1, o2) ->
                (o1.getValue()).compareTo(o2.getValue()));
        Collections.reverse(list);
        LinkedHashMap<String, Long> detectedData = new LinkedHashMap<>();
        for (Map.Entry<String, Long> entry : list) {
            detectedData.put(entry.getKey(), entry.getValue());
        }
        return detectedData;
    }

    /**
     * Getting size of the data set holder.
     *
     * @return the size of the data set holder.
     */
    public int getSize() {
        return hashMap.size();
    }

    /**
     * Overriding method to get the string representation of the object.
     *
     * @return string representing the holder data set.
     */
    @Override
    public String toString() {
        return "DetectedData{" +
                "hashMap=" + hashMap +
                '}';
    }
}
