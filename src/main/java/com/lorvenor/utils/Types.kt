/*
 * Plain string aliases. A bundle Version also names its chunk directory.
 */
package com.lorvenor.utils

typealias Version = String // 1.1.3 etc
typealias ChunkId = String
