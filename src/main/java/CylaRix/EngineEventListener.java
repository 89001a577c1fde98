package CylaRix;

/**
 * Receives the log engine's events through a LoggerWrapper.
 */
public interface EngineEventListener extends EngineEvents
{
}
