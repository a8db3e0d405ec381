package provisioning;

/**
 * Maps a board code that is not one of the board-OK codes (11, 21, 22) to the provisioning state
 * that reports it.
 */
public final class ErrorCodeMapper {

    private ErrorCodeMapper() {
    }

    /**
     * Resolver codes 31 to 35 become states 23 to 27; any other code becomes 21.
     */
    public static int map(int resolverCode) {
        switch (resolverCode) {
            case 31: return 23;
            case 32: return 24;
            case 33: return 25;
            case 34: return 26;
            case 35: return 27;
            default: return 21;
        }
    }
}
