package components.graph;

import components.list.List;

/**
 * The Graph Interface.
 *
 */
public interface Graph {

	/**
	 * Marks an unreachable distance. Adding any positive weight to it overflows int, so test for
	 * it before summing.
	 */
	int INFINITY = Integer.MAX_VALUE;

	/**
	 * Add a vertex to the graph if it is not already there.
	 *
	 * @param v
	 */
	void addVertex(String v);

	/**
	 * Add an edge to the graph.
	 *
	 * @param u
	 * @param v
	 * @param weight
	 */
	void addEdge(String u, String v, int weight);

	/**
	 * Find the path cost of a list of vertices in the graph.
	 *
	 * @param path
	 * @return
	 */
	int pathCost(List<String> path);

	/**
	 * Perfom the DFS from vertex start and return a List of vertices in the order
	 * that they were visited.
	 *
	 * @param start
	 * @return
	 */
	List<String> dfs(String start);

	/**
	 * Perform the BFS from vertex start and return a List of vertices in the order
	 * that they were visited.
	 *
	 * @param start
	 * @return
	 */
	List<String> bfs(String start);

}
