package app.data;

/**
 * A rule with a locked flag, an active flag and a priority.
 *
 * Public methods
 *
 * activate()
 *
 * deactivate()
 *
 * isActive() : boolean
 *
 * apply()
 *
 * Public state
 *
 * locked: boolean
 *
 * active: boolean
 *
 * priority: int
 *
 */

    public abstract class FlaggedRule
{
    public int priority;

    public FlaggedRule(int priority)
    {
        this.priority = priority;
    }

/**
 * Create a rule with priority zero.
 */
    public FlaggedRule()
    {
        this(0);
    }

    /**
     * A new rule starts unlocked and inactive until activate is called.
     */
    public boolean locked = false;
    public boolean active = false;

    public void activate()
    {
        this.active = true;
    }

    public void deactivate()
    {
        this.active = false;
    }

    public boolean isActive()
    {
        return active;
    }

    public abstract void apply(Record r);
}
