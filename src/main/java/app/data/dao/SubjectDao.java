/*
 * Declares storage for subjects: a suspend-style lookup by subject id, a single insert, and an
 * observable list of every stored subject.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import yc.com.building.model.bean.SubjectInfo;

public interface SubjectDao {
  Object getSubject(Integer subjectid, Continuation<? super SubjectInfo> continuation);

  Object insertSubject(SubjectInfo subject, Continuation<? super Unit> continuation);

  LiveData<List<SubjectInfo>> getAllSubjects();

}
