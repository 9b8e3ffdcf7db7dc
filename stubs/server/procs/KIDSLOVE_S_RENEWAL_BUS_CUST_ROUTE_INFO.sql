-- The routes the parent follows for the child (the drives it rides unless taken off, and those added).
SELECT r_ref FROM cust_route WHERE cust_id = :cust_cd AND group_cd = :group_cd ORDER BY CAST(r_ref AS INT);
