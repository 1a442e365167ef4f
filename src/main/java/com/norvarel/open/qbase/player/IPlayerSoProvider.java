package com.norvarel.open.qbase.player;

/**
 * The host tells where the player's native libraries are downloaded from and their checksum.
 */
public interface IPlayerSoProvider {
    String getPlayerSoUrl();

    String getPlayerSoMd5();

    boolean checkPlayerSoMd5();
}
