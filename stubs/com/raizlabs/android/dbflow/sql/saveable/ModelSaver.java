// Stands in for DBFlow's ModelSaver: writes one model through its adapter's statements and tells
// content observers that its table changed.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class ModelSaver<T> {
    private ModelAdapter<T> modelAdapter;

    public void setModelAdapter(ModelAdapter<T> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    public ModelAdapter<T> getModelAdapter() {
        return modelAdapter;
    }

    /**
     * Observers hear only the INSERT or UPDATE from the step below in this stub, while DBFlow's
     * save also sends a SAVE change.
     */
    public boolean save(T model, DatabaseWrapper wrapper) {
        boolean exists = modelAdapter.exists(model, wrapper);
        if (exists) {
            exists = update(model, wrapper);
        }
        if (!exists) {
            exists = insert(model, wrapper) > -1;
        }
        return exists;
    }

    public long insert(T model, DatabaseWrapper wrapper) {
        modelAdapter.saveForeignKeys(model, wrapper);
        DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getInsertStatementQuery());
        try {
            modelAdapter.bindToInsertStatement(statement, model, 0);
            return finishInsert(model, statement);
        } finally {
            statement.close();
        }
    }

    /** Runs a bound insert, writes the new row id back and notifies observers. */
    protected long finishInsert(T model, DatabaseStatement statement) {
        long id = statement.executeInsert();
        if (id > -1) {
            modelAdapter.updateAutoIncrement(model, id);
            FlowContentObserver.notifyTableChanged(modelAdapter, BaseModel.Action.INSERT);
        }
        return id;
    }

    public boolean update(T model, DatabaseWrapper wrapper) {
        modelAdapter.saveForeignKeys(model, wrapper);
        DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getUpdateStatementQuery());
        try {
            modelAdapter.bindToUpdateStatement(statement, model);
            boolean updated = statement.executeUpdateDelete() > 0;
            if (updated) {
                FlowContentObserver.notifyTableChanged(modelAdapter, BaseModel.Action.UPDATE);
            }
            return updated;
        } finally {
            statement.close();
        }
    }

    public boolean delete(T model, DatabaseWrapper wrapper) {
        modelAdapter.deleteForeignKeys(model, wrapper);
        DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getDeleteStatementQuery());
        try {
            modelAdapter.bindToDeleteStatement(statement, model);
            // DBFlow's delete also resets the model's auto-increment id to 0, but this stub leaves
            // the id as it was.
            boolean deleted = statement.executeUpdateDelete() > 0;
            if (deleted) {
                FlowContentObserver.notifyTableChanged(modelAdapter, BaseModel.Action.DELETE);
            }
            return deleted;
        } finally {
            statement.close();
        }
    }
}
