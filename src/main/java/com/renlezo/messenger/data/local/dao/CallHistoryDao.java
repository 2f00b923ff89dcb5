package com.renlezo.messenger.data.local.dao;

import D3.d_2;

import a4.h;

import com.renlezo.messenger.data.local.entity.CallHistoryEntity;

import z3.k_2;

/**
 * Suspending methods take a continuation and return either a result or a suspension marker.
 */
public interface CallHistoryDao {
  /**
   * Returns a stream that re-queries when call_history changes.
   */
  public abstract h getAllCallHistory();

  public abstract Object insertCallHistory(CallHistoryEntity call,
      d_2<? super k_2> $completion);

  public abstract Object clearAllHistory(d_2<? super k_2> $completion);
}
