/*
 * Java-side view of a native registration. It keeps the native handle, the containing Item, an id,
 * and the biometric sets keyed by set id in insertion order. The add*Set methods create each set
 * through the native handle and record it in that map. The alpha filter set is built on the first
 * request and cached.
 */
package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;

public class Registration {

    public ByteBuffer pointer;
    public LinkedHashMap<Long, BiometricSet> sets;
    public Item container;
    public long id;

    public AlphaFilterSet alphaFilters;

    public Registration(ByteBuffer pointer, long aId, Item item) {
        sets = new LinkedHashMap<>();
        this.pointer = pointer;
        container = item;
        id = aId;
    }

    public static ByteBuffer pointer(Registration ptr) {
        return (ptr == null ? null : ptr.pointer());
    }

    public ByteBuffer pointer() {
        if (pointer == null) throw new IllegalStateException();
        return pointer;
    }

    public long getId(){
        return id;
    }

    /**
     * Clears only Java references and makes no native call. The sets map stays, so set lookups
     * still work while pointer() now throws IllegalStateException.
     */
    public void delete(){
        pointer = null;
        container = null;
        alphaFilters = null;
    }

    public BiometricSet getBiometricSet(long index){
        // Counts positions along insertion order: after adding sets 7 then 3, index 1 returns set
        // 3. A negative index, or one at or past the count, returns null.
        long i = 0L;
        for(BiometricSet set : sets.values()){
            if (i++ == index){
                return set;
            }
        }
        return null;
    }

    public BiometricSet findBiometricSetById(long setId){
        if(sets.containsKey(setId)){
            return sets.get(setId);
        }
        return null;
    }

    public long getNbSet() {
        return sets.size();
    }

    /**
     * @return AlphaFilterSet, created on first access
     */
    public AlphaFilterSet getAlphaFilters() {
        if (alphaFilters == null){
            alphaFilters = new AlphaFilterSet(MLJNI.Registration_getAlphaFilters(pointer()), container);
        }
        return alphaFilters;
    }

    public FingerSet addFingerSet(long a_setId) {
        FingerSet set = new FingerSet(MLJNI.Registration_addFingerSet(pointer(), a_setId), container, a_setId);
        // Adding an id that is already present replaces the stored set but keeps that id's
        // original position in the order.
        sets.put(a_setId, set);

        return set;
    }

    public IrisSet addIrisSet(long a_setId) {
        IrisSet iris = new IrisSet(MLJNI.Registration_addIrisSet(pointer(), a_setId) , container, a_setId);
        sets.put(a_setId, iris);
        return iris;
    }

    public FaceSet addFaceSet(long a_setId) {
        FaceSet set = new FaceSet(MLJNI.Registration_addFaceSet(pointer(), a_setId), container, a_setId);
        sets.put(a_setId, set);
        return set;
    }
}
