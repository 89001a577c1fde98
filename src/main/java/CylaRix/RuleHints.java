package CylaRix;

/**
 * Hints handed to a criteria rule by its caller.
 */
class RuleHints
{
}
