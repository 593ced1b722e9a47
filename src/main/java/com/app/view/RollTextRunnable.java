/*
 * Rotates RollTextView through its text list, showing one entry every 4000 ms and telling the
 * optional listener which index is shown.
 */
package com.app.view;

class RollTextRunnable implements Runnable {
    final RollTextView owner;

    RollTextRunnable(RollTextView view) {
        this.owner = view;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            // Reschedules first, so the loop goes on even if a later step throws, such as the % by
            // zero on an empty list, which is caught below.
            this.owner.handler.postDelayed(this, 4000L);
            this.owner.useNormalAnimations();
            // Wraps the ever-growing counter onto the list; for example index 7 with 3 texts shows
            // entry 1.
            int i = this.owner.currentIndex % this.owner.texts.size();
            if (this.owner.displayCompleteListener != null) {
                this.owner.displayCompleteListener.onDisplayed(i);
            }
            this.owner.setText(this.owner.texts.get(i));
            this.owner.currentIndex++;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
