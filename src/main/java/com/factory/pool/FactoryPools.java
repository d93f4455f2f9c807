package com.factory.pool;

import android.support.v4.util.Pools;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides a set of {@link Pools.Pool} implementations, with factories for
 * creation and cleanup.
 */
public final class FactoryPools {
  private static final String TAG = "FactoryPools";
  private static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
    @Override
    public void reset(Object object) {
    }
  };

  /**
   * Returns a pool that can create and reset lists.
   *
   * @param <T> The type of objects in the list.
   */
  public static <T> Pools.Pool<List<T>> createListPool() {
    return createListPool(20);
  }

  public static <T> Pools.Pool<List<T>> createListPool(int size) {
    Pools.Pool<List<T>> pool = new Pools.SynchronizedPool<>(size);
    Factory<List<T>> factory = new Factory<List<T>>() {
      @Override
      public List<T> create() {
        return new ArrayList<>();
      }
    };
    Resetter<List<T>> resetter = new Resetter<List<T>>() {
      @Override
      public void reset(List<T> list) {
        list.clear();
      }
    };

    return newPool(pool, factory, resetter);
  }

  public static <T extends Poolable> Pools.Pool<T> createPool(int size,
                                                         Factory<T> factory) {
    Pools.Pool<T> pool = new Pools.SimplePool<>(size);
    return createPool(pool, factory);
  }

  private static <T extends Poolable> Pools.Pool<T> createPool(Pools.Pool<T> pool,
                                                          Factory<T> factory) {
    return newPool(pool, factory, FactoryPools.<T>getNoOpResetter());
  }

  private static <T> Pools.Pool<T> newPool(Pools.Pool<T> pool, Factory<T> factory,
                                      Resetter<T> resetter) {
    return new FactoryPool<>(pool, factory, resetter);
  }

  public static <T extends Poolable> Pools.Pool<T> createDefaultPool(int size,
                                                                Factory<T> factory) {
    Pools.Pool<T> pool = new Pools.SynchronizedPool<>(size);
    return createPool(pool, factory);
  }

  @SuppressWarnings("unchecked")
  private static <T> Resetter<T> getNoOpResetter() {
    return (Resetter<T>) NO_OP_RESETTER;
  }

  /**
   * Interface for objects that are going to be pooled.
   */
  public interface Poolable {
    /**
     * Returns the verifier that is disabled when the object is acquired
     * and enabled when it is released.
     */
    StateVerifier getVerifier();
  }

  public interface Resetter<T> {
    /**
     * Reset the given object for re-use.
     *
     * @param object The object to reset.
     */
    public void reset(T object);
  }

  public interface Factory<T> {
    /**
     * Allocate a new object.
     */
    public T create();
  }

  /**
   * Main implementation of Pool that has a factory and resetter.
   */
  private static final class FactoryPool<T> implements Pools.Pool<T> {

    private final Pools.Pool<T> pool;
    private final Factory<T> factory;
    private final Resetter<T> resetter;

    FactoryPool(Pools.Pool<T> pool, Factory<T> factory,
                        Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          Log.v(TAG, "Created new " + result.getClass());
        }
      }
      if (result instanceof Poolable) {
        ((Poolable) result).getVerifier().setRecycled(false);
      }
      return result;
    }

    @Override
    public boolean release(T instance) {
      if (instance instanceof Poolable) {
        ((Poolable) instance).getVerifier().setRecycled(true);
      }
      resetter.reset(instance);
      return pool.release(instance);
    }
  }
}
