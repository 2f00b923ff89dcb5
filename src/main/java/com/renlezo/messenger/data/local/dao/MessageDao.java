package com.renlezo.messenger.data.local.dao;

import D3.d_2;

import a4.h;

import com.renlezo.messenger.data.local.entity.MessageEntity;

import java.util.List;

import z3.k_2;

/**
 * Each suspending write returns a value or a suspension marker; each query returning h gives a
 * stream that re-emits on table changes.
 */
public interface MessageDao {
  public abstract Object insertMessage(MessageEntity message,
      d_2<? super k_2> $completion);

  public abstract Object insertMessages(List<MessageEntity> messages,
      d_2<? super k_2> $completion);

  public abstract h getMessagesForConversation(
      String conversationId);

  /**
   * Scoped to one conversation, so temporary rows elsewhere are left alone.
   */
  public abstract Object deleteTempMessages(String conversationId,
      d_2<? super k_2> $completion);

  public abstract Object clearChat(String conversationId,
      d_2<? super k_2> $completion);

  public abstract Object updateMessageStatus(String messageId,
      String status,
      d_2<? super k_2> $completion);

  /**
   * Searches across all conversations; the next method narrows the same search to one
   * conversation.
   */
  public abstract h searchMessages(
      String query);

  public abstract h searchMessagesInConversation(
      String conversationId,
      String query);

  public abstract Object updateMessageContent(String messageId,
      String newContent,
      d_2<? super k_2> $completion);

  /**
   * Takes only an id, so the row is marked as deleted rather than taken out of results by this
   * call's signature alone.
   */
  public abstract Object markAsDeleted(String messageId,
      d_2<? super k_2> $completion);
}
