/*
 * Carries a ClientContext, a title and six int fields under tags 0 to 7. writeTo emits them in
 * ascending tag order between begin and end, and readFrom reads the same tags back. The extras
 * value that end returns on read is handed to begin on the next write.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// 扩展记录结构
public final class ExtendedRecord extends TafStruct {
    static ClientContext defaultTarget = new ClientContext();
    static int defaultTimeout = 0;
    static int defaultRetry = 0;
    static int defaultLimit = 0;
    static int defaultOffset = 0;
    static int defaultSize = 0;
    public ClientContext target = null; // 关联对象
    public String title = "";    // 标题
    public int start = 0;        // 起始位置
    public int end = 0;          // 结束位置
    public int step = 0;         // 步长
    public int mode = 0;         // 模式标识
    public int depth = 0;        // 层级深度
    /**
     * Starts at -1 rather than 0, so a record from the no-arg constructor writes -1 at tag 7, and
     * readFrom passes -1 to read as its first argument.
     */
    public int priority = -1;      // 优先级

    public ExtendedRecord() {}

    public ExtendedRecord(ClientContext target, String title, int start, int end, int step, int mode, int depth, int priority) {
        this.target = target;
        this.title = title;
        this.start = start;
        this.end = end;
        this.step = step;
        this.mode = mode;
        this.depth = depth;
        this.priority = priority;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.begin(extras);
        if (target != null) {
            oos.write(target, 0);
        }
        oos.writeString(title, 1);
        oos.write(start, 2);
        oos.write(end, 3);
        oos.write(step, 4);
        oos.write(mode, 5);
        oos.write(depth, 6);
        oos.write(priority, 7);
        oos.end();
    }

    @Override
    public void readFrom(TafInputStream ois) {
        ois.begin();
        target = ois.readStruct(defaultTarget, 0, false);
        // title is the only tag here read with the last argument true, and writeTo passes it to
        // writeString without the null check used for target.
        title = ois.readString(1, true);
        start = ois.read(start, 2, false);
        end = ois.read(end, 3, false);
        step = ois.read(step, 4, false);
        mode = ois.read(mode, 5, false);
        depth = ois.read(depth, 6, false);
        priority = ois.read(priority, 7, false);
        extras = ois.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {}
}
