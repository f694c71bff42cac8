/*
 * Turns a paged directory sync into one 0–100 percentage, sent to the listener together with the
 * stored bundle. begin sizes the run from the page count, and beginStage closes the previous stage
 * before opening the next. updateStageProgress reports the fraction inside the open stage, and
 * finish reports the end. The lengths of closed stages add up in cumulativeProgress, and every
 * state change happens under the object's lock.
 */
package talrivan.btonephone.com.directory.logic;

import talrivan.btonephone.com.base.logic.BaseOperationHelperListener;
import talrivan.btonephone.com.directory.constant.DirectoryDataFetchType;
import talrivan.btonephone.com.model.base.BaseParameterBundle;

class DeltaProgressTracker {

    public static final int PROGRESS_DONE = 100;

    enum Stage {

        PROGRESS_AFTER_DELETING_ALL_DEPARTMENTS_USERS(5, true),
        PROGRESS_AFTER_DELETING_DEPARTMENTS(7, true),
        PROGRESS_AFTER_DELETING_CONTACTS(8, true),
        PROGRESS_AFTER_ADDING_GROUPS_PART1(10, true),
        PROGRESS_AFTER_ADDING_GROUPS_PART2(10, true),
        PROGRESS_AFTER_ADDING_CONTACTS(30, true),
        PROGRESS_AFTER_SAVING_SETTINGS(5, true),
        DONE(25, false),
        ;

        int stageLength; // Percent of total progress.
        boolean isPaginated; // Does the stage return paged result?

        Stage(int stageLength, boolean isPaginated) {
            this.stageLength = stageLength;
            this.isPaginated = isPaginated;
        }
    }


    private int cumulativeProgress = 0;
    private int maxExpectedCumulativeProgress = 1;

    private Stage currentStage = null;
    private int currentStageProgressMax = 1;

    private final BaseOperationHelperListener<DirectoryDataFetchType> dataOperationListener;
    private final BaseParameterBundle<DirectoryDataFetchType> parameterBundle;


    public DeltaProgressTracker(
            BaseOperationHelperListener<DirectoryDataFetchType> dataOperationListener,
            BaseParameterBundle<DirectoryDataFetchType> parameterBundle) {
        this.dataOperationListener = dataOperationListener;
        this.parameterBundle = parameterBundle;
    }

    /**
     * The paginated lengths sum to 75 and repeat once per page, while DONE adds 25 once. With 2
     * pages the maximum is therefore 75*2 + 25 = 175.
     */
    public void begin(int totalPageCount) {
        synchronized (this) {
            int paginatedStagesLengthSum = 0;
            int unpaginatedStagesLengthSum = 0;

            Stage[] allStages = Stage.values();
            for (Stage stage : allStages) {
                if (stage.isPaginated) {
                    paginatedStagesLengthSum += stage.stageLength;
                } else {
                    unpaginatedStagesLengthSum += stage.stageLength;
                }
            }

            this.cumulativeProgress = 0;
            this.maxExpectedCumulativeProgress = paginatedStagesLengthSum * totalPageCount + unpaginatedStagesLengthSum;
        }
    }

    /**
     * Closing the previous stage first counts its full length, even if its last update fell short.
     */
    public void beginStage(Stage stage, int max) {
        finishStage();

        synchronized (this) {
            this.currentStage = stage;
            this.currentStageProgressMax = max;
        }

        updateStageProgress(0);
    }

    /**
     * Needs an open stage, because it reads currentStage's length. Example with a maximum of 175:
     * cumulative 50, a stage of length 30, max 6 and progress 3 give 50 + 0.5*30 = 65, reported as
     * 65*100/175 = 37. Progress beyond max is clamped to the stage's end.
     */
    public void updateStageProgress(int progress) {
        synchronized (this) {

            double stageProgress = (double) progress / currentStageProgressMax;
            if (stageProgress > 1f) {
                stageProgress = 1d;
            }

            int update = (int) (cumulativeProgress + stageProgress * currentStage.stageLength);
            update(update);
        }
    }

    /**
     * With no open stage it only re-reports the cumulative value, so repeated calls add nothing.
     */
    public void finishStage() {
        synchronized (this) {
            if (currentStage != null) {
                cumulativeProgress += currentStage.stageLength;
                currentStage = null;
            }

            update(cumulativeProgress);
        }
    }

    public void finish() {
        synchronized (this) {
            // Passes the expected maximum as the raw value, which update then scales to 100.
            update(maxExpectedCumulativeProgress);
        }
    }

    /**
     * The percentage is truncated to an int and capped at 100.
     */
    private void update(int newProgress) {
        double progress = newProgress * 100;
        progress /= maxExpectedCumulativeProgress;

        if (progress > PROGRESS_DONE) {
            progress = PROGRESS_DONE;
        }

        dataOperationListener.onProgress(parameterBundle, (int) progress);
    }
}
