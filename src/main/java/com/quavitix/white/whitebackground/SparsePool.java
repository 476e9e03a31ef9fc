package com.quavitix.white.whitebackground;

import java.util.Arrays;

/**
 *              SparsePool
 *
 * Provides an object pool backed by an array. When the pool is smaller than the
 * maximum size, slots are shared by position and each slot remembers its position.
 */
public abstract class SparsePool<E> {

    /**
     * Number of elements in each segment to be added to the element count
     * when performing allocations.
     */
    private int segmentSize;

    private E[] elements;

    private int[] positions;
    private int minCapacity;
    private int sizeLimit;

    /**
     * Grows only an existing buffer shorter than count, to the next whole segment above count.
     * With segmentSize 10, count 25 gives 30 and count 30 gives 40. segmentSize must be nonzero
     * here. Positioned entries move to position % new capacity, and elements in unused slots are
     * recycled.
     */
    public final void ensureCapacity(final int count, final int maxSize) {

        if (elements != null && count > elements.length) {
            int segment = count / segmentSize;
            final int extraCapacity = segmentSize * (segment + 1);

            if (positions != null) {
                if (elements == null || elements.length < positions.length) {
                    throw new IllegalStateException("positions.length > elements.length");
                }

                E[] newList = newArray(extraCapacity);
                int[] newPositions = new int[extraCapacity];
                Arrays.fill(newPositions, -1);

                for (int i = 0; i < positions.length; i++) {
                    int position = positions[i];

                    if (position != -1) {
                        int index = position % extraCapacity;
                        newList[index] = elements[i];
                        newPositions[index] = position;
                    } else {
                        E toRecycle = elements[i];
                        if (toRecycle != null) {
                            recycleElement(toRecycle);
                        }
                    }
                }

                elements = newList;
                positions = newPositions;
            } else if (elements != null) {
                E[] newList = newArray(extraCapacity);
                System.arraycopy(elements, 0, newList, 0, elements.length);
                elements = newList;
            }
        }

        // First allocation. If maxSize is within max(count, minCapacity), each offset gets its own
        // slot and positions stays null. Otherwise a shared buffer of max(count, segmentSize)
        // slots starts with every position at -1, meaning empty.
        if (elements == null) {
            if (maxSize <= Math.max(count, minCapacity)) {
                elements = newArray(Math.max(maxSize, count));
                positions = null;
            } else {
                // Allocate a shared buffer that tracks the position of each slot
                final int initialSize = Math.max(count, segmentSize);
                elements = newArray(initialSize);
                positions = new int[initialSize];
                Arrays.fill(positions, -1);
            }
        }

        this.sizeLimit = maxSize;
    }

    public final E get(final int offset)
    {
        // Make sure the buffers are allocated
        ensureCapacity(elements != null ? elements.length : segmentSize, sizeLimit /* maxSize */);

        if (elements != null) {

            // Direct mode: offset must be below elements.length.
            if (elements.length >= sizeLimit) {

                // Small number of elements => each element has a unique entry in the elements array
                if (elements[offset] == null) {
                    elements[offset] = createElement();
                }
                return elements[offset];

            } else {

                // Buffer is smaller than maxSize, so the slot is chosen by modulo and conflict checked with position
                final int index = offset % elements.length;

                if (elements[index] != null) {

                    if (positions == null || positions[index] != offset) {
                        recycleElement(elements[index]);
                        elements[index] = createElement();
                    }

                } else {
                    elements[index] = createElement();
                }

                if (positions != null) {
                    positions[index] = offset;
                }
                return elements[index];
            }
        }

        return null;
    }

    /**
     * Creates a new element
     */
    protected abstract E createElement();
    protected abstract E[] newArray(int elementCount);

    /**
     * Called when an element is no longer required
     */
    protected abstract void recycleElement(E element);
}
