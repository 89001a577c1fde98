package CylaRix;

/**
 * The context a criteria rule runs in, handed in by the rule's caller.
 */
class RuleContext
{
}
