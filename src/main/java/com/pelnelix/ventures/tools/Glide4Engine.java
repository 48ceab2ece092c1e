package com.pelnelix.ventures.tools;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The image engine handed to the media picker.
 */
public class Glide4Engine implements ImageEngine {
}
