package jade.lang.sl;

/**
 * Stand-in for the JADE 2.x platform: the FIPA-SL0 content language. The
 * stand-in platform hands content objects on as they are, so there is
 * nothing to encode.
 */
public class SL0Codec {
}
