package com.factory.pool;

/**
 * Kept by each pooled object: the pool marks the object released (true) when it goes back to the
 * pool and not released (false) when it is handed out again.
 */
public class StateVerifier {
  private volatile boolean recycled;

  public void setRecycled(boolean recycled) {
    this.recycled = recycled;
  }
}
