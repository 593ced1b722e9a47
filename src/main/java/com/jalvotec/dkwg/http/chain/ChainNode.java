/*
 * Chain-of-responsibility node: execute runs this node's process, then recursively executes the
 * next linked node until one has no successor.
 */
package com.jalvotec.dkwg.http.chain;

import com.jalvotec.dkwg.http.task.RequestTask;

public abstract class ChainNode {

    private ChainNode next = null;

    public ChainNode(RequestTask task) {
    }

    public void setNext(ChainNode node) {
        this.next = node;
    }

    public void execute() {
        process();
        if (next != null) {
            next.execute();
        }
    }

    public abstract void process();

}
