package app.report;

import app.data.FlaggedRule;
import app.data.Record;
import app.formula.EvalContext;

import java.util.HashMap;

/**
 * Visits the source records and adds each record that passes the filter to every group
 * combination.
 */
class GroupCollector extends FlaggedRule{
        
    final Aggregate aggregate;
    private final EvalContext key;
    private final String[] keyValues;
    private final int combinationCount;
    private final HashMap groups;
    private final QueryResult result;
    private final CancelFlag cancelFlag;
    
    GroupCollector(Aggregate aggregate, EvalContext key, String[] keyValues,
        int combinationCount, HashMap groups, QueryResult result, CancelFlag cancelFlag){
        this.aggregate = aggregate;
        this.key = key;
        this.keyValues = keyValues;
        this.combinationCount = combinationCount;
        this.groups = groups;
        this.result = result;
        this.cancelFlag = cancelFlag;
    }
    
    /** Called for each row of the source table.
     *  @param rec Item pointer to the source record. */
    @Override
    public void apply(Record rec){        
        // The context and the keyValues array are shared and overwritten for each record.
        this.key.setCurrent(rec);
        if (!this.aggregate.filter.test(key)){
            return;
        }
        for (int k=0; k<this.aggregate.columns.length; k++){
            // Values are trimmed, so surrounding whitespace does not split a group.
            this.keyValues[k] = this.aggregate.columns[k].aggregator.evaluateString(key).trim();
        }
        for (int group=0; group < this.combinationCount; group++){
            // compute concatenated group key
            int mask = 1;
            StringBuilder group_key_build = new StringBuilder();
            for (int k=0; k < this.keyValues.length; k++){
                if ((group & mask) == 0){
                    group_key_build.append('\f');
                } else {
                    group_key_build.append(this.keyValues[k]);
                    group_key_build.append('\036'); // record seperator
                }
                mask = mask<<1;
            }
            String group_key = group_key_build.toString();
            // add current record
            GroupBucket bucket = (GroupBucket) groups.get(group_key);
            if (bucket == null){
                // The limit is checked only before a new group is created, so existing groups
                // still take records. When a new group would exceed MAX_GROUPS, the code sets a
                // nonzero status and the cancel flag and stops processing this record.
                if (this.groups.size() >= Aggregate.MAX_GROUPS){
                    this.result.status = 24578;
                    this.cancelFlag.cancelled = true;
                    return;
                }
                // levels is a fresh array because keyValues is reused. active counts the grouped
                // levels and sets the bucket's initial size.
                String[] levels = new String[this.keyValues.length];
                mask = 1;
                int active = 0;
                for (int k = 0; k < this.keyValues.length; k++){
                    if ((group & mask) == 0){
                        levels[k] = Aggregate.SKIP_MARKER;
                    } else {
                        levels[k] = this.keyValues[k];
                        active++;
                    }
                    mask = mask<<1;
                }
                bucket = new GroupBucket(this.aggregate, levels, active);
                this.groups.put(group_key, bucket);
            }
            bucket.add(rec);
        }
    }
} // end group construction class
