// Stand-in for Matisse's (com.zhihu.matisse) image engine interface: the picker stand-in draws
// no thumbnails, so this is a marker that Glide4Engine implements.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
