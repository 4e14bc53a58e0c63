package unnamed;

/**
 * Runs the engine's main capture, handing each frame to its packet handler, until the loop is
 * broken.
 */
class CaptureThread extends CaptureLoopThread {

    CaptureThread(PingEngine engine, PacketHandler handler) {
        super(engine, engine.handle, handler);
    }
}
