/*
 * Runnable holding its enclosing PlayVodActivity$19; when run, it puts that object's val$num into
 * the view returned by PlayVodActivity.access$5500 and moves the cursor to the end of the text.
 */
package com.torletec.stalker.iptv;

class PlayVodActivity$19$1
implements Runnable {
    final PlayVodActivity$19 this$1;

    PlayVodActivity$19$1(PlayVodActivity$19 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        PlayVodActivity.access$5500(this.this$1.this$0).setText(this.this$1.val$num);
        PlayVodActivity.access$5500(this.this$1.this$0).setSelection(PlayVodActivity.access$5500(this.this$1.this$0).getText().length());
    }
}
