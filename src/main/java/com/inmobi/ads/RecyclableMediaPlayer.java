/*
 * Keeps a pool of up to five MediaPlayer instances as a singly linked free list guarded by
 * sPoolLock. obtain pops the head or creates a new player, and recycle pushes the player back.
 * Players are handed out again as they were returned, with no reset.
 */
package com.inmobi.ads;

import android.media.MediaPlayer;

public final class RecyclableMediaPlayer extends MediaPlayer {

    private static final int MAX_POOL_SIZE = 5;
    public static RecyclableMediaPlayer sPool;
    public static final Object sPoolLock = new Object();
    public static int sPoolSize = 0;
    public int state = 0;
    public int pooled = 0;
    public RecyclableMediaPlayer next;

    public static RecyclableMediaPlayer obtain() {
        synchronized (RecyclableMediaPlayer.sPoolLock) {
            RecyclableMediaPlayer cur = RecyclableMediaPlayer.sPool;
            if (cur != null) {
                RecyclableMediaPlayer.sPool = cur.next;
                cur.next = null;
                RecyclableMediaPlayer.sPoolSize--;
                return cur;
            }
        }

        return new RecyclableMediaPlayer();
    }

    /**
     * A player whose state is 3 is never pooled, and when the pool already holds five, the player
     * is simply not added.
     */
    public final void recycle() {
        if (3 == state) {
            return;
        }
        synchronized (RecyclableMediaPlayer.sPoolLock) {
            if (RecyclableMediaPlayer.sPoolSize < MAX_POOL_SIZE) {
                next = RecyclableMediaPlayer.sPool;
                RecyclableMediaPlayer.sPool = this;
                RecyclableMediaPlayer.sPoolSize++;
            }
        }
    }
}
