/*
 * Loads a JSON array of dependencies from an asset, groups those that carry licenses into projects
 * sorted by name, and shows one row per project. Grouping happens once in init, so projects is
 * fixed afterwards, and any read or parse failure becomes an IllegalStateException. Each row shows
 * the project's name with its first dependency's version and its first license, and the two text
 * views pass the project to separate click listeners.
 */
package com.jalnenix.common.base.adapter

import android.content.res.AssetManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chelseafc.the5thstand.R
import com.jalnenix.common.licenses.model.Dependency
import com.jalnenix.common.licenses.model.Project
import com.jalnenix.common.licenses.model.ProjectInfo
import java.io.IOException
import java.util.Scanner
import java.util.TreeMap
import org.json.JSONArray
import org.json.JSONException

class LicensesAdapter(assetManager: AssetManager, licensesAssetName: String,
                      private val projectClickListener: ((ProjectInfo) -> Unit),
                      private val licenseClickListener: ((ProjectInfo) -> Unit)) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val projects: List<ProjectInfo>

    init {
        val licenses: List<Dependency>
        try {
            val inputStream = assetManager.open(licensesAssetName)
            val scanner = Scanner(inputStream)
            // "\\A" makes the whole asset a single token
            scanner.useDelimiter("\\A")
            // An empty asset gives an empty string, which JSONArray rejects, so it fails the same
            // way as malformed JSON.
            val jsonString = if (scanner.hasNext()) scanner.next() else ""
            val jsonArray = JSONArray(jsonString)
            scanner.close()

            licenses = ArrayList<Dependency>(jsonArray.length()).apply {
                for (i in 0 until jsonArray.length()) {
                    add(Dependency.create(jsonArray.getJSONObject(i)))
                }
            }
        } catch (e: IOException) {
            throw IllegalStateException("Can not load licenses", e)
        } catch (e: JSONException) {
            throw IllegalStateException("Can not load licenses", e)
        }
        // Projects are keyed by name only: projects with equal names merge into one entry, and
        // nameless projects sort first and share a single entry.
        val projectsMap = TreeMap<Project, ProjectInfo>(object : Comparator<Project> {
            override fun compare(thisProject: Project, thatProject: Project): Int {
                val name = thisProject.name
                val anotherName = thatProject.name
                return if (name == null) {
                    if (anotherName == null) 0 else -1
                } else {
                    if (anotherName == null) 1 else name.compareTo(anotherName)
                }
            }

        })

        licenses.forEach {
            // Dependencies without licenses are dropped, so every stored project has at least one
            // dependency and one license, which onBindViewHolder relies on when it reads index 0.
            if (!it.licenses.isNullOrEmpty()) {
                // The first dependency of a project creates its ProjectInfo from that dependency's
                // project fields; later dependencies whose project has an equal name reuse it.
                val project = projectsMap[it.project] ?: run {
                    val p = ProjectInfo(it.project.name, it.project.url,
                            it.project.description, ArrayList(), ArrayList())
                    projectsMap[it.project] = p
                    p
                }
                val projectLicenses = project.licenses

                // Each license is added once per project; repeats across dependencies are skipped
                // by contains, using the license type's equality.
                it.licenses.forEach { project ->
                    if (!projectLicenses.contains(project))
                        projectLicenses.add(project)
                }

                project.dependencies.add(it)
            }
        }

        projects = ArrayList(projectsMap.values)
    }

    override fun getItemCount() = projects.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val project = projects[position]
        val viewHolder = holder as ViewHolder
        viewHolder.projectNameTextView.text = project.name + " " + project.dependencies[0].version
        viewHolder.licenseNameTextView.text = project.licenses[0].name
        viewHolder.projectNameTextView.setOnClickListener { projectClickListener(project) }
        viewHolder.licenseNameTextView.setOnClickListener { licenseClickListener(project) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_licenses_project, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val projectNameTextView: TextView = itemView.findViewById(R.id.item_licenses_project_name)
        val licenseNameTextView: TextView = itemView.findViewById(R.id.item_licenses_project_license_name)
    }
}
