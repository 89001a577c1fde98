package CylaRix;

/**
 * Reads the time limit of a statement; handed on to its result.
 */
class TimeoutReader
{
}
