package CylaRix;

/**
 * The key of the values that ThreadStore keeps for one thread.
 *
 * @param threadId The thread's id.
 */
record ThreadKey(long threadId)
{
}
