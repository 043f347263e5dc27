// Stand-in for Luban 1.1.x (top.zibin.luban): decides which files get compressed.
package top.zibin.luban;

public interface CompressionPredicate {
    /** false：这个文件不压缩，原样交回 */
    boolean apply(String path);
}
