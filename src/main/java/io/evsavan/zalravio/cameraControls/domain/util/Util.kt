/*
 * Converts between a grid of booleans and 32-bit hex words, reading bits row by row with the most
 * significant bit first. The unprefixed hex from matrixToHexStrings can be read back by
 * hexListToMatrix, which strips an optional 0x and pads each word to 32 digits.
 */
package io.evsavan.zalravio.cameraControls.domain.util

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

fun hexListToMatrix(rowsCount: Int, columnsCount: Int, hexList: List<String>): ImmutableList<ImmutableList<Boolean>> {
    // Each hex value becomes a 32-bit binary string; unparsable values become "0"
    val binaryString = hexList.map { hex ->
        runCatching {
            // toInt keeps the low 32 bits, so 0xA0000000 still gives 32 digits that start with
            // 1010.
            Integer.toBinaryString(hex.removePrefix("0x").toLong(16).toInt()).padStart(32, '0')
        }.getOrDefault(0)
    }.joinToString(separator = "")

    return buildList {
        for (row in 0 until rowsCount) {
            val rowValues = buildList {
                for (column in 0 until columnsCount) {
                    val index = row * columnsCount + column
                    if (index < binaryString.length) {
                        add(binaryString[index] == '1')
                    } else {
                        // When bits run out, this row stays short and any later rows come out
                        // empty.
                        break
                    }
                }
            }
            add(rowValues.toImmutableList())
        }
    }.toImmutableList()
}

fun matrixToHexStrings(matrix: List<List<Boolean>>): List<String> {
    return matrix
        .flatten()
        .chunked(32)
        .map { chunk ->
            val bits = chunk.toMutableList()
            // The last chunk is padded at its low end, so 4 true cells give f0000000.
            while (bits.size < 32) bits.add(false)
            bits.map { if (it) '1' else '0' }
                .joinToString("")
                .toLong(2)
                .toString(16)
        }
}
