/*
 * Checks under Robolectric that pools from FactoryPools hand released objects back: a factory pool
 * reuses a released Item and records each recycled-flag change on its verifier, and the list pool
 * returns the same list emptied.
 */
package com.factory.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.util.Pools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FactoryPoolsTest {

    static class Item implements FactoryPools.Poolable {
        /**
         * Each setRecycled call is appended, so the test can check the order of flag changes.
         */
        final List<Boolean> marks = new ArrayList<>();
        final StateVerifier verifier = new StateVerifier() {
            @Override
            public void setRecycled(boolean recycled) {
                marks.add(recycled);
            }
        };

        @Override
        public StateVerifier getVerifier() {
            return verifier;
        }
    }

    @Test
    public void poolReusesReleasedObjectsAndMarksThem() {
        Pools.Pool<Item> pool = FactoryPools.createPool(2, new FactoryPools.Factory<Item>() {
            @Override
            public Item create() {
                return new Item();
            }
        });
        Item first = pool.acquire();
        assertEquals(List.of(false), first.marks);
        assertTrue(pool.release(first));
        assertSame(first, pool.acquire());
        // Expected trace: false on the first acquire, true on release, then false on reacquire.
        assertEquals(List.of(false, true, false), first.marks);
        // The only pooled Item is already out, so this acquire should get a new Item from the
        // factory.
        assertNotSame(first, pool.acquire());
    }

    @Test
    public void listPoolHandsBackClearedLists() {
        Pools.Pool<List<String>> pool = FactoryPools.createListPool();
        List<String> list = pool.acquire();
        list.add("x");
        pool.release(list);
        List<String> again = pool.acquire();
        assertSame(list, again);
        // The "x" added before release is expected to be gone once the list comes back.
        assertTrue(again.isEmpty());
    }
}
