package com.selriria.zortstournament.utility;

public class BinaryTree<AnyType> {

	private TreeNode root;
	
	public BinaryTree(TreeNode root) {
		this.root = root;
	}
	
	public int getHeight() {
		int left = 0;
		int right = 0;

		if (root.getLeft() != null)
			left = root.getLeft().getHeight();
		if(root.getRight() != null)
			right = root.getRight().getHeight();
		
		if(left == 0 && right == 0) { // you are at the end of a road
			return 1;
		} else { // either left or right or both are greater than 0
			if(left > right)
				return ++left;
			return ++right;
		}
	}

	public TreeNode<AnyType> getRoot() {
		return root;
	}
}
