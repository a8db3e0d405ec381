/*
 * Maps a BoardInfo to an integer code for provisioning.
 */
package app.provisioning;

import cc.zenbefen.provisioning.model.BoardInfo;

public interface BoardCodeResolver {

    int resolveCode(BoardInfo boardInfo);

}
