/*
 * Plain JUnit tests of SparsePool through a subclass that makes new Objects and records every
 * element passed to recycleElement. With ensureCapacity(4, 4) each offset keeps its own element.
 * With ensureCapacity(4, 100), offsets 1 and 5 share a slot, so the second one to ask recycles the
 * element the first one had.
 */
package com.quavitix.white.whitebackground;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

public class SparsePoolTest {
    static final class Pool extends SparsePool<Object> {
        /**
         * Elements in the order recycleElement received them, read by the assertions.
         */
        final List<Object> recycled = new ArrayList<>();

        @Override
        protected Object createElement() {
            return new Object();
        }

        @Override
        protected Object[] newArray(int elementCount) {
            return new Object[elementCount];
        }

        @Override
        protected void recycleElement(Object element) {
            recycled.add(element);
        }
    }

    @Test
    public void directModeKeepsOneElementPerOffset() {
        Pool pool = new Pool();
        pool.ensureCapacity(4, 4);

        Object first = pool.get(1);
        assertNotNull(first);
        assertSame(first, pool.get(1));
        // Offset 2 gets its own element, not the one held at offset 1.
        assertNotSame(first, pool.get(2));
    }

    @Test
    public void sharedModeRecyclesTheSlotForAConflictingOffset() {
        Pool pool = new Pool();
        pool.ensureCapacity(4, 100);

        Object slot = pool.get(1);
        assertNotNull(slot);
        assertSame(slot, pool.get(1));
        // Repeated gets at the same offset recycle nothing.
        assertEquals(0, pool.recycled.size());

        Object next = pool.get(5);
        assertNotSame(slot, next);
        assertEquals(1, pool.recycled.size());
        // The element from offset 1 was recycled when offset 5 took the slot, and offset 5 then
        // keeps its new element.
        assertSame(slot, pool.recycled.get(0));
        assertSame(next, pool.get(5));
    }
}
