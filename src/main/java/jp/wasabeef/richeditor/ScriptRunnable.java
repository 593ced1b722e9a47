/*
 * Holds an editor and a script so the script can be posted as a Runnable and later passed to the
 * editor's exec.
 */
package jp.wasabeef.richeditor;

class ScriptRunnable implements Runnable {

    final RichEditor editor;
    final String script;

    ScriptRunnable(RichEditor editor, String script) {
        this.editor = editor;
        this.script = script;
    }

    @Override
    public void run() {
        editor.exec(script);
    }
}
